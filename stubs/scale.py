#!/usr/bin/env python3
"""Stand-in for the serial-port scale: plays the scale on a pseudo-terminal linked as /dev/ttyUSB<n>.

It prints the link's path first, streams the current reading as frames (0x55 0xAA LEN CODE DATA CHK) five
times a second, prints each frame it receives as "recv 55 aa ..", and acts on zero (0x04), tare (0x00) and
unit (0x05). Readings come on standard input, one a line:
  1.25      a stable reading in kg (negative too)
  1.25 u    the same, unstable
  over      over weight
  bad       one frame with a bad checksum
  quiet     nothing sent until the next reading
The link is removed when it stops (end of input, SIGINT or SIGTERM).
"""
import os, pty, select, signal, sys, termios, time, tty

UNIT_BITS = [0, 1, 2, 4]                              # app unit index -> status bits 2-4
KG_PER_UNIT = [1.0, 0.5, 0.45359237, 0.028349523125]  # kg, 斤, 镑, 盎司


def frame(code, data):
    body = bytes([len(data) + 2, code]) + bytes(data)
    return b"\x55\xaa" + body + bytes([sum(body) & 0xff])


def weight_bytes(kg, unit):
    amount = round(abs(kg) / KG_PER_UNIT[unit] * 1000)
    return bytes([1 if kg < 0 else 0]) + amount.to_bytes(3, "big")


class Scale:
    def __init__(self):
        self.gross, self.tare, self.unit = 0.0, 0.0, 0
        self.stable, self.over, self.quiet, self.bad = True, False, False, False

    def reading(self):
        status = (0 if self.stable else 1) | (2 if self.over else 0) | (UNIT_BITS[self.unit] << 2)
        net = weight_bytes(self.gross - self.tare, self.unit)
        if self.tare:
            # the app shows these as net, gross and tare
            data = bytes([status]) + net + weight_bytes(self.gross, self.unit) + weight_bytes(self.tare, self.unit)
            return frame(0x01, data)
        return frame(0x00, bytes([status]) + net)

    def take_line(self, line):
        words = line.split()
        if not words:
            return
        if words[0] == "quiet":
            self.quiet = True
        elif words[0] == "bad":
            self.bad = True
        else:
            self.over = words[0] == "over"
            if not self.over:
                self.gross = float(words[0])
                self.stable = "u" not in words[1:]
            self.quiet = False

    def take_command(self, cmd):
        code = cmd[3]
        if code == 0x04:                      # zero
            self.gross = self.tare = 0.0
        elif code == 0x00:                    # tare
            self.tare = self.gross
        elif code == 0x05 and len(cmd) > 5:   # unit
            self.unit = cmd[4] if cmd[4] < len(UNIT_BITS) else self.unit


def split_frames(buf):
    """Complete frames at the start of buf, and what is left."""
    frames = []
    while True:
        start = buf.find(b"\x55\xaa")
        if start < 0 or len(buf) < start + 3:
            return frames, buf[start:] if start >= 0 else b""
        end = start + 3 + buf[start + 2]
        if len(buf) < end:
            return frames, buf[start:]
        frames.append(buf[start:end])
        buf = buf[end:]


def main():
    master, slave = pty.openpty()
    tty.setraw(slave)
    n = 0
    while os.path.lexists("/dev/ttyUSB%d" % n):
        n += 1
    link = "/dev/ttyUSB%d" % n
    os.symlink(os.ttyname(slave), link)
    signal.signal(signal.SIGTERM, lambda *a: sys.exit(0))
    scale, received, typed, next_send = Scale(), b"", b"", 0.0
    try:
        print(link, flush=True)
        while True:
            wait = max(0.0, next_send - time.monotonic())
            ready, _, _ = select.select([master, sys.stdin], [], [], wait)
            if sys.stdin in ready:
                chunk = os.read(sys.stdin.fileno(), 1024)
                if not chunk:
                    break
                typed += chunk
                while b"\n" in typed:
                    line, typed = typed.split(b"\n", 1)
                    scale.take_line(line.decode())
            if master in ready:
                frames, received = split_frames(received + os.read(master, 1024))
                for cmd in frames:
                    print("recv " + cmd.hex(" "), flush=True)
                    scale.take_command(cmd)
            if time.monotonic() >= next_send:
                next_send = time.monotonic() + 0.2
                if scale.quiet:
                    continue
                out = scale.reading()
                if scale.bad:
                    out, scale.bad = out[:-1] + bytes([(out[-1] + 1) & 0xff]), False
                # drop a frame the app has not read, so it never reads a backlog
                termios.tcflush(slave, termios.TCIFLUSH)
                os.write(master, out)
    except KeyboardInterrupt:
        pass
    finally:
        os.remove(link)


if __name__ == "__main__":
    main()
